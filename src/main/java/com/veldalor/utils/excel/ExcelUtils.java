/*
 * Writes .xls files with the jxl library in two steps. initExcel creates the file with a bold,
 * centred, grey header row on the first sheet, and writeObjListToExcel later reopens that file and
 * writes data rows below the header. Each method writes the whole workbook back to the same path
 * and returns false instead of throwing.
 */
package com.veldalor.utils.excel;

import android.content.Context;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 导出 Excel（.xls）：initExcel 建表写表头，writeObjListToExcel 在表头下写数据行
 */
public class ExcelUtils {

	/**
	 * 新建 fileName，第一个工作表的第一行写 colName；成功返回 true
	 */
	public static boolean initExcel(String fileName, String[] colName) {
		WritableWorkbook workbook = null;
		try {
			File file = new File(fileName);
			// createWorkbook replaces any existing content, so calling initExcel again on the same
			// file drops earlier rows.
			if (!file.exists()) {
				file.createNewFile();
			}
			workbook = Workbook.createWorkbook(file);
			WritableSheet sheet = workbook.createSheet("Sheet1", 0);
			WritableFont font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
			WritableCellFormat titleFormat = new WritableCellFormat(font);
			titleFormat.setAlignment(Alignment.CENTRE);
			titleFormat.setBackground(Colour.GRAY_25);
			// Each header goes in row 0, at the column that matches its index in colName.
			for (int col = 0; col < colName.length; col++) {
				sheet.addCell(new Label(col, 0, colName[col], titleFormat));
			}
			workbook.write();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (workbook != null) {
				try {
					workbook.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 把 objList（每项一行，每行为字符串列表）写到 fileName 的表头之下；成功返回 true
	 */
	@SuppressWarnings("unchecked")
	public static <T> boolean writeObjListToExcel(List<T> objList, String fileName, Context c) {
		// A null or empty list returns false without touching the file.
		if (objList == null || objList.size() == 0) {
			return false;
		}
		WritableWorkbook writebook = null;
		Workbook workbook = null;
		try {
			File file = new File(fileName);
			workbook = Workbook.getWorkbook(file);
			// The opened workbook is copied into a writable one at the same path, which keeps the
			// header; write() then replaces the file.
			writebook = Workbook.createWorkbook(file, workbook);
			WritableSheet sheet = writebook.getSheet(0);
			for (int j = 0; j < objList.size(); j++) {
				// Each element must be a List<String>. Any other type throws a ClassCastException,
				// which is caught, so the method returns false.
				List<String> list = (List<String>) objList.get(j);
				for (int i = 0; i < list.size(); i++) {
					// Row j + 1 puts the first item under the header. Every call starts again at
					// row 1, so a second call overwrites rows instead of appending.
					sheet.addCell(new Label(i, j + 1, list.get(i)));
				}
			}
			writebook.write();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (writebook != null) {
				try {
					writebook.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (workbook != null) {
				workbook.close();
			}
		}
	}
}
