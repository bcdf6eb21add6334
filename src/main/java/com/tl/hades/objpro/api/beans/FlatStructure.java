/*
 * An immutable pair of the name and the format that FlatStructureManager reads for one value
 * position of an OAD.
 */
package com.tl.hades.objpro.api.beans;

/**
 * 数据项平铺结构：名称与格式
 */
public class FlatStructure {

    private String valueItem;

    private String dataFormat;

    public FlatStructure(String valueItem, String dataFormat) {

        this.valueItem = valueItem;
        this.dataFormat = dataFormat;
    }

    public String getValueItem() {

        return valueItem;
    }

    public String getDataFormat() {

        return dataFormat;
    }
}
