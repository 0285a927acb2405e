package com.sf.module.frameworkimpl.excel;

/**
 * The definition of an imported or exported column, handed to the cell events.
 */
public class ColumnDefine {

}
