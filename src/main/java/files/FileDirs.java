package files;

import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.io.File;

/**
 * Where the analytics SDK keeps a module's upload files (app/data/DataHolder: the record of an uploaded file).
 */
public final class FileDirs {
    private FileDirs() {
    }

    /** The file fileName of module moduleId under the app's files folder. */
    public static String getFilePath(String moduleId, String fileName) {
        File dir = new File(TrackerConfigImpl.getInstance().getContext().getFilesDir(), moduleId);
        return new File(dir, fileName).getAbsolutePath();
    }
}
