/*
 * Plain data holder for one application row. Name, package, icon and count come from the
 * constructors or setters, while isExpanded and isSorted are view state that start false. The
 * constructor taking a single permissionList is the only one that stores a list, and
 * permissionGroups is filled only through setPermissionGroups. Any field the chosen constructor
 * leaves out stays null.
 */
package org.fenvilin.booster.cleaner.fixer.permission.manager;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One row of the permission screens: name, package, icon, a count shown as text, and the nested
 * rows read from permissionGroups.
 */
public class ApplicationItem {

	private String ApplicationName;
	/**
	 * Must not be null for items searched in MyAppsTabFragment, which lower-cases it for every
	 * item.
	 */
	private String ApplicationPackage;
	/**
	 * Shown as text by ApplicationItemAdapter; no range is checked here.
	 */
	private int count;
	private Drawable icon;
	private List<String> permissionList;
	/**
	 * ApplicationItemAdapter resets this to false on each bind and flips it from its toggle
	 * button, so the value lasts only while the row stays bound.
	 */
	private boolean isExpanded = false;
	private boolean isSorted = false;
	/**
	 * ListAdapter reads each array as a pair: index 0 is the title and index 1 is the count text.
	 * Every array therefore needs at least two elements.
	 */
	private List<String[]> permissionGroups;

	public ApplicationItem(int count) {
		this.count = count;
	}

	public ApplicationItem(int count, String ApplicationName, Drawable icon) {
		this.count = count;
		this.ApplicationName = ApplicationName;
		this.icon = icon;
	}

	/**
	 * The two list parameters are accepted but not stored, so permissionList and permissionGroups stay
	 * null.
	 */
	public ApplicationItem(int count, String ApplicationName, Drawable icon, List<String> list, List<String> listNames) {
		this.count = count;
		this.ApplicationName = ApplicationName;
		this.icon = icon;
	}

	public ApplicationItem(int count, String ApplicationName, String ApplicationPackage, Drawable icon, List<String> list, List<String> listNames) {
		this.count = count;
		this.ApplicationName = ApplicationName;
		this.ApplicationPackage = ApplicationPackage;
		this.icon = icon;
	}

	public ApplicationItem(int count, String ApplicationName, String ApplicationPackage, Drawable icon, List<String> permissionList) {
		this.count = count;
		this.ApplicationName = ApplicationName;
		this.ApplicationPackage = ApplicationPackage;
		this.icon = icon;
		this.permissionList = permissionList;
	}

	public String getApplicationName() {
		return ApplicationName;
	}

	public String getApplicationPackage() {
		return ApplicationPackage;
	}

	public int getCount() {
		return count;
	}

	public Drawable getIcon() {
		return icon;
	}

	public List<String[]> getPermissionGroups() {
		return permissionGroups;
	}

	public List<String> getPermissionList() {
		return permissionList;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public boolean isSorted() {
		return isSorted;
	}

	public void setApplicationName(String applicationName) {
		this.ApplicationName = applicationName;
	}

	public void setApplicationPackage(String applicationPackage) {
		this.ApplicationPackage = applicationPackage;
	}

	public void setExpanded(boolean expanded) {
		isExpanded = expanded;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setPermissionGroups(List<String[]> permissionGroups) {
		this.permissionGroups = permissionGroups;
	}

	public void setPermissionList(List<String> permissionList) {
		this.permissionList = permissionList;
	}

	public void setSorted(boolean sorted) {
		isSorted = sorted;
	}
}
