/*
 * Spools lines to a fixed file and reads them back one at a time. Construction truncates the file
 * and throws IllegalStateException if it cannot be opened; add writes a line, finishAdd closes the
 * writer, and get opens a reader on first use and returns null at end of file or after a printed
 * read error. reset restarts reading from the top; finishGet closes the reader and deletes the
 * file.
 */
package com.privenex.office.texteditor.manager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LineList {
	public static final String PATH_LINELIST = "/sdcard/Print_lineList";
	private BufferedWriter out;
	private BufferedReader in;
	
	public LineList() {
		try {
			out = new BufferedWriter(new FileWriter(PATH_LINELIST));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot create " + PATH_LINELIST, e);
		}
	}
	
	public void add(String line) {
		try {
			out.write(line);
			out.newLine();
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write line to " + PATH_LINELIST, e);
		}
	}
	
	public void finishAdd() {
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void finishGet() {
		try {
			in.close();
			File file = new File(PATH_LINELIST);
			if (file.exists())
				file.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void delete() {
		File file = new File(PATH_LINELIST);
		if (file.exists())
			file.delete();
	}
	
	public String get() {
		String strLine = null;
		try {
			if (in == null)
				in = new BufferedReader(new FileReader(PATH_LINELIST));
			
			strLine = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strLine;
	}
	
	public void reset() {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		in = null;
	}
}
