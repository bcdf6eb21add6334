/*
 * Returns a classpath resource's URL as a string; a missing resource throws NullPointerException.
 */
package com.tl.hades.objpro.utils;

/**
 * 取得类路径中资源文件的位置，供FileSystemXmlApplicationContext在任意工作目录下打开
 */
public class GetFilePath {

	public static String getFilePath(String fileName) {
		return GetFilePath.class.getClassLoader().getResource(fileName).toString();
	}
}
