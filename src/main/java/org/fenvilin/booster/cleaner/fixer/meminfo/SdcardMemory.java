package org.fenvilin.booster.cleaner.fixer.meminfo;

import android.os.Environment;
import android.os.StatFs;

/**
 * External storage figures; most methods return raw bytes, but getSdcardFreeStorage uses
 * 1,048,000-byte units.
 */
public class SdcardMemory
{


	/**
	 * get Total External Storage 
	 * */
	public static float getTotalSdcardStorage(){

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		return (float) stat.getBlockCount() * stat.getBlockSize();
	}

	public static float getSdcardUsedSpacepercnt(){

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		// Used share as a float percentage, e.g. 25 of 100 blocks free gives 75.0. A zero block
		// count gives NaN, not an exception.
		return  ((float) stat.getBlockCount() * stat.getBlockSize() - (float) stat.getAvailableBlocks() * stat.getBlockSize()) / ((float) stat.getBlockCount() * stat.getBlockSize()) * 100;

	}

	public static float getSdcardUsedSpace(){

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		// The total and the result are cast to long, so figures above about 2.1 GB stay whole.
		return  (long)((long)((float) stat.getBlockCount() * stat.getBlockSize())-(float) stat.getAvailableBlocks() * stat.getBlockSize());

	}
	public static float getSdcardUsedBytes(){

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		// Same used-bytes figure without the long casts, so it keeps large values but loses float
		// precision.
		return  ((float) stat.getBlockCount() * stat.getBlockSize()-(float) stat.getAvailableBlocks() * stat.getBlockSize());

	}
	public static float getSdcardFreeStorage(){

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		// Free space truncated to whole 1,048,000-byte units.
		return (int)((float) stat.getAvailableBlocks() * stat.getBlockSize()/1048000);
	}

}
