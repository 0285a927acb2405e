package com.sf.module.frameworkimpl.excel;

/**
 * Hook that converts the raw text of one imported cell into the value assigned to the entity.
 */
public interface IImportCellEvent {

	/**
	 * Callback on import a cell
	 * @param colDefine column define of the imported field
	 * @param value user input value
	 * @return the object which will be specified to an property of the entity
	 */
	public Object onImportCell(ColumnDefine colDefine, String value);
}
