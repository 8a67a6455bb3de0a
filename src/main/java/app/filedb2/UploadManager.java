package app.filedb2;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The delayed file events whose upload is under way; an entity leaves it when its upload ends
 * (a failed try is counted on the entity and it waits for the next upload round).
 */
public final class UploadManager {
    public static final UploadManager instance = new UploadManager();
    public final Set<FileDbEntity> uploading = ConcurrentHashMap.newKeySet();

    public void remove(FileDbEntity entity) {
        uploading.remove(entity);
    }
}
