package org.fenvilin.booster.cleaner.fixer.permission.manager;

import java.util.List;

/**
 * Pairs a list of application items with an integer flag and a permission name; the list is kept
 * by reference, so changes made by the caller show through here.
 */
public class AppListWithPermission {
	private List<ApplicationItem> list;
	private int FLAG;
	private String permissionName;

	public AppListWithPermission(List<ApplicationItem> list, int FLAG, String permissionName) {
		this.list = list;
		this.FLAG = FLAG;
		this.permissionName = permissionName;
	}

	public int getFLAG() {
		return FLAG;
	}

	public List<ApplicationItem> getList() {
		return list;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public void setFLAG(int FLAG) {
		this.FLAG = FLAG;
	}

	public void setList(List<ApplicationItem> list) {
		this.list = list;
	}

	public void setPermissionName(String permissionName) {
		this.permissionName = permissionName;
	}
}
