/*
 * Parses a task command text into a CommandStructure. The text has the form
 * type$[main|main]_(sub|sub)#[mainParam|mainParam]*(subParam|subParam), where the star part is
 * optional; for example "3$[A|B]_(C)#[1|2]*(5)" gives type 3, main list [A, B], sub list [C], main
 * params [1, 2] and sub params [5]. A single instance holds the cache from which getCodeString
 * reads command text, and getInstance throws until the private constructor has run.
 */
package com.tl.hades.objpro.comm;

import com.ls.pf.base.api.cache.ICache;
import com.tl.hades.objpro.api.interbeans.CommandStructure;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里只面对研发人员确保公共功能的统一性，不面对开发人员的汉语拼音字典
 * 所以内部英文
 * command不决定内容格式，只决定结构段落大序大意
 */
public class CommandTranslator {

	// 单例化，系统最开始就初始化，静态变量只有一份
	private static CommandTranslator instance = null;

	// 远程缓存_远程缓存
	private ICache cache;

	// 大分隔符
	private static final String COMMAND_TYPE_SEPERATOR = "\\$";
	/**
	 * These bracket markers go to String.replace, which matches literally, so they need no
	 * escaping; the split separators keep their backslashes because String.split takes a regex in
	 * which "$", "|" and "*" are special.
	 */
	private static final String MAINOAD_PARC_LEFT = "[";
	private static final String MAINOAD_PARC_RIGHT = "]";
	private static final String SUBOAD_PARC_LEFT = "(";
	private static final String SUBOAD_PARC_RIGHT = ")";

	// 里面的分隔符
	private static final String MAIN_SEPERATOR = "\\|";
	// 关联符
	private static final String OAD_SEPERATOR = "\\_";
	// 另一个大分隔符，相当于"$"
	private static final String LIST_SEPERATOR = "\\*";
	// 另一个有些重的分隔符，因为是内容
	private static final String CONTENT_SEPERATOR = "\\#";
	// 清空符
	private static final String EMPTY = "";

	/**
	 * Only the first construction registers itself; a later one returns early with its cache left
	 * null.
	 */
	private CommandTranslator(ICache cache) {
		if (instance != null) {
			return;
		}
		this.cache = cache;
		instance = this;
	}

	public static CommandTranslator getInstance() {
		if (instance == null) {
			throw new RuntimeException("\u7cfb\u7edf\u672a\u521d\u59cb\u5316\u5b8c\u6bd5\u6216\u8005\u521d\u59cb\u5316\u5931\u8d25");
		}
		return instance;
	}

	/**
	 * 取得代码字符串
	 * @param taskId
	 * @return
	 */
	public String getCodeString(String taskId) {
		// String.valueOf turns a null lookup into the text "null", which fails the integer parse
		// in translateStructures.
		String taskCommand = String.valueOf(cache.get(taskId));
		return taskCommand;
	}

	/**
	 * 分布式当中需要将命令统一，否则接口达不到统一
	 * 全部搞成的结构化
	 * @param taskCommand
	 * @return command
	 */
	public CommandStructure translateStructures(String taskCommand) {
		CommandStructure command = new CommandStructure();
		// command type
		command.setCommandType(Integer.valueOf(taskCommand.split(COMMAND_TYPE_SEPERATOR)[0]));
		// content
		taskCommand = taskCommand.split(COMMAND_TYPE_SEPERATOR)[1];
		// 分为索引和内容
		String[] contentArr = taskCommand.split(CONTENT_SEPERATOR);
		// 主辅索引,并把括号，方括号去掉
		String[] commandsArr = contentArr[0].split(OAD_SEPERATOR);
		// 主索引
		String mainOadsStr = commandsArr[0].replace(MAINOAD_PARC_LEFT, EMPTY);
		mainOadsStr = mainOadsStr.replace(MAINOAD_PARC_RIGHT, EMPTY);
		String[] mainOads = mainOadsStr.split(MAIN_SEPERATOR);
		List<String> mainOadList = new ArrayList<String>();
		loadUpList(mainOads, mainOadList);
		command.setMainOadList(mainOadList);
		// 辅助索引
		String subOadsStr = commandsArr[1].replace(SUBOAD_PARC_LEFT, EMPTY);
		subOadsStr = subOadsStr.replace(SUBOAD_PARC_RIGHT, EMPTY);
		String[] subOads = subOadsStr.split(MAIN_SEPERATOR);
		List<String> subOadList = new ArrayList<String>();
		loadUpList(subOads, subOadList);
		command.setSubOadList(subOadList);
		// 主索引的内容
		String[] listArr = contentArr[1].split(LIST_SEPERATOR);
		// 主索引
		String mainOadParamsStr = listArr[0].replace(MAINOAD_PARC_LEFT, EMPTY);
		mainOadParamsStr = mainOadParamsStr.replace(MAINOAD_PARC_RIGHT, EMPTY);
		String[] mainOadParams = mainOadParamsStr.split(MAIN_SEPERATOR);
		List<String> mainOadParamList = new ArrayList<String>();
		loadUpList(mainOadParams, mainOadParamList);
		command.setMainOadParamNoList(mainOadParamList);
		// 辅助索引，没有"*"后的部分时为空
		String subOadParamsStr = (listArr.length > 1 ? listArr[1] : EMPTY).replace(SUBOAD_PARC_LEFT, EMPTY);
		subOadParamsStr = subOadParamsStr.replace(SUBOAD_PARC_RIGHT, EMPTY);
		String[] subOadParams = subOadParamsStr.split(MAIN_SEPERATOR);
		List<String> subOadParamList = new ArrayList<String>();
		loadUpList(subOadParams, subOadParamList);
		command.setSubOadParamNoList(subOadParamList);

		return command;
	}

	/**
	 * load up list
	 * @param ori
	 * @param dest
	 */
	private void loadUpList(String[] ori, List<String> dest) {
		// Empty pieces are dropped, so "A||B" gives [A, B] and an empty pair of brackets gives an
		// empty list; dest is appended to and is never cleared.
		if (ori == null || ori.length <= 0) {
			return;
		}
		for (String oriStr : ori) {
			if (oriStr != null && !oriStr.equals(EMPTY)) {
				dest.add(oriStr);
			}
		}
	}
}
