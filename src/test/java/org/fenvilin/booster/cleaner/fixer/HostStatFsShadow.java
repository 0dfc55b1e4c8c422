package org.fenvilin.booster.cleaner.fixer;

import android.os.StatFs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/**
 * Host: Robolectric's StatFs reports an empty file system unless a test registers one, which no
 * device has; until a test registers its own figures, it reports this machine's file system that
 * holds the path or its nearest existing parent.
 */
@Implements(StatFs.class)
public class HostStatFsShadow extends ShadowStatFs {
    private File path;

    @Implementation
    @Override
    protected void __constructor__(String path) {
        this.path = new File(path);
        // Walks up to the nearest existing parent, stopping at a root, because space queries on a
        // missing file return 0.
        while (!this.path.exists() && this.path.getParentFile() != null) {
            this.path = this.path.getParentFile();
        }
        super.__constructor__(path);
    }

    @Implementation
    @Override
    protected int getBlockCount() {
        int registered = super.getBlockCount();
        // A zero block count means nothing was registered; the total is then the bytes divided by
        // BLOCK_SIZE.
        return registered != 0 ? registered : (int) (path.getTotalSpace() / BLOCK_SIZE);
    }

    @Implementation
    @Override
    protected int getAvailableBlocks() {
        // Registration is judged by the block count, so registered figures with zero free blocks
        // are kept as they are.
        return super.getBlockCount() != 0 ? super.getAvailableBlocks() : (int) (path.getUsableSpace() / BLOCK_SIZE);
    }
}
