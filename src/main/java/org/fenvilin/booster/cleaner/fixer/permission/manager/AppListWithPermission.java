package org.fenvilin.booster.cleaner.fixer.permission.manager;

import java.util.List;

/**
 * Pairs a list of application items with an icon resource id and a permission name; the list is kept
 * by reference, so changes made by the caller show through here.
 */
public class AppListWithPermission {
	private List<ApplicationItem> list;
	private int iconResId;
	private String permissionName;

	public AppListWithPermission(List<ApplicationItem> list, int iconResId, String permissionName) {
		this.list = list;
		this.iconResId = iconResId;
		this.permissionName = permissionName;
	}

	public int getIconResId() {
		return iconResId;
	}

	public List<ApplicationItem> getList() {
		return list;
	}

	public String getPermissionName() {
		return permissionName;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public void setList(List<ApplicationItem> list) {
		this.list = list;
	}

	public void setPermissionName(String permissionName) {
		this.permissionName = permissionName;
	}
}
