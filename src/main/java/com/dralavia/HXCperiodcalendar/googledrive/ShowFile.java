/*
 * Serializable holder for one Drive file's name, id and revisions, each revision a string map read
 * by the key "id" when restoring. Lists of these travel in the "list" extra.
 */
package com.dralavia.HXCperiodcalendar.googledrive;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ShowFile implements Serializable {
	private String fileName;
	private String fileId;

	public final String getFileName() {
		return fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up here.
	 */
	public final ArrayList<HashMap<String, String>> getRevisions() {
		return revisions;
	}

	public final void setRevisions(ArrayList<HashMap<String, String>> revisions) {
		this.revisions = revisions;
	}

	public final String getFileId() {
		return fileId;
	}

	public final void setFileId(String fileId) {
		this.fileId = fileId;
	}

	private ArrayList<HashMap<String, String>> revisions;
}
