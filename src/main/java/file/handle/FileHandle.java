/*
 * Gives uniform access to a file that may live in Android assets, in raw resources, on disk or on
 * the classpath, with the FileType choosing which. openStream picks the source, length() estimates
 * a size, and readBytes uses both to load the whole content. Equality and hashing rest on the type
 * plus getPath(), so resource handles compare by id and all others by slash-normalized path.
 */
package file.handle;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.vivo.symeno.render.file.Files.FileType;
import com.vivo.oriengine.utils.exception.SymeNoRuntimeException;

import adbase.AppUiUtils;

import java.io.ByteArrayOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.expose.ViewExposeUtils;

public final class FileHandle {
   /**
    * For handles built from Resources this is an empty-path File; the other types read through it.
    */
   public final File file;
   public final FileType type;
   /**
    * Set only by the asset constructor and null for handles built from Resources.
    */
   public final AssetManager assets;
   /**
    * Set only by the resource constructor; openStream uses it for the Resources type.
    */
   public final Resources resources;
   /**
    * Stays 0 for asset-built handles; getPath() returns it as text for the Resources type.
    */
   public int resourceId;

   public FileHandle(AssetManager assets, String path, FileType type) {
      // Backslashes become forward slashes before the File is built, so a\b.png is stored as
      // a/b.png.
      path = path.replace('\\', '/');
      this.type = type;
      this.file = new File(path);
      this.assets = assets;
      this.resources = null;
   }

   public FileHandle(Resources resources, int resourceId, FileType type) {
      this.resourceId = resourceId;
      this.type = type;
      // The resource id identifies the content, not this empty path; getPath() returns the id for
      // the Resources type.
      this.file = new File("");
      this.assets = null;
      this.resources = resources;
   }

   @Override
   public boolean equals(Object object) {
      return this.isSameFile(object);
   }

   public boolean isSameFile(Object object) {
      if (!(object instanceof FileHandle)) {
         return false;
      } else {
         FileHandle fileHandle = (FileHandle)object;
         // Equal only when type and getPath() both match.
         return this.type != fileHandle.type ? false : this.getPath().equals(fileHandle.getPath());
      }
   }

   public String getPath() {
      // A Resources handle with id 42 yields "42"; other types return the file path with
      // backslashes turned into slashes.
      return this.type == FileType.Resources ? String.valueOf(this.resourceId) : this.file.getPath().replace('\\', '/');
   }

   @Override
   public int hashCode() {
      return this.computeHashCode();
   }

   /**
    * Consistent with equals: (37 + type hash) * 67 + getPath() hash, wrapping on int
    * overflow.
    */
   public int computeHashCode() {
      int hash = 37;
      hash = ((hash + this.type.hashCode()) * 67 + this.getPath().hashCode());
      return hash;
   }

   public int length() {
      // Assets are measured first through an asset file descriptor; if openFd throws, the
      // IOException is ignored and the general path below is tried.
      if (this.type == FileType.Internal) {
         AssetFileDescriptor descriptor = null;

         try {
            descriptor = this.assets.openFd(this.file.getPath());
            long length = descriptor.getLength();
            // The long length is narrowed to int, and a zero result is reported as 512 instead.
            return (int)length == 0 ? 512 : (int)length;
         } catch (IOException e) {
         } finally {
            // The descriptor is closed in every outcome, including the early return above; close
            // failures are ignored.
            try {
               if (descriptor != null) {
                  descriptor.close();
               }
            } catch (IOException e) {
            }
         }
      }

      long length;
      // Classpath handles, and Internal ones with no file on disk, are sized by opening a stream
      // and asking available(); all other types use File.length().
      if (this.type != FileType.Classpath && (this.type != FileType.Internal || this.file.exists())) {
         length = this.file.length();
      } else {
         // openStream runs outside the try, so its SymeNoRuntimeException reaches the caller.
         InputStream inputStream = this.openStream();

         try {
            // available() counts bytes readable without blocking, so it can be below the true
            // size; any exception counts as 0.
            length = (long)inputStream.available();
         } catch (Exception e) {
            length = 0L;
         } finally {
            ViewExposeUtils.closeQuietly(inputStream);
         }
      }

      // Same rule as the descriptor branch: a 0-byte file returns 512.
      return (int)length == 0 ? 512 : (int)length;
   }

   public InputStream openStream() {
      // Assets are opened by path, raw resources by id, disk files when they exist, and everything
      // else from the classpath.
      if (this.type == FileType.Internal) {
         try {
            return this.assets.open(this.file.getPath());
         } catch (IOException e) {
            throw new SymeNoRuntimeException("Error reading file: " + this.file + " (" + this.type + ")", e);
         }
      } else if (this.type == FileType.Resources) {
         InputStream inputStream = this.resources.openRawResource(this.resourceId);
         AppUiUtils.logDebug("AndroidFileHandle", "load from Resources, in=" + inputStream);
         return inputStream;
      } else if (this.type != FileType.Classpath && (this.type != FileType.Internal || this.file.exists()) && (this.type != FileType.Local || this.file.exists())) {
         try {
            return new FileInputStream(this.file);
         } catch (Exception e) {
            // The directory check only picks the message; both cases wrap the original exception.
            if (this.file.isDirectory()) {
               throw new SymeNoRuntimeException("Cannot open a stream to a directory: " + this.file + " (" + this.type + ")", e);
            } else {
               throw new SymeNoRuntimeException("Error reading file: " + this.file + " (" + this.type + ")", e);
            }
         }
      } else {
         String string = this.file.getPath().replace('\\', '/');
         // The path is made absolute on the classpath, so img/a.png is loaded as /img/a.png; a
         // null result becomes a not-found exception.
         InputStream inputStream = FileHandle.class.getResourceAsStream("/" + string);
         if (inputStream == null) {
            throw new SymeNoRuntimeException("File not found: " + this.file + " (" + this.type + ")");
         } else {
            return inputStream;
         }
      }
   }

   public byte[] readBytes() {
      InputStream inputStream = this.openStream();

      byte[] bytes;
      try {
         // length() serves only as the initial capacity; the loop reads until -1 regardless, and
         // Math.max clamps a negative value to 0.
         int size = this.length();
         ByteArrayOutputStream output;
         output = new ByteArrayOutputStream(Math.max(0, size));
         // Reads in 4096-byte chunks, appending exactly the count each read returns.
         byte[] buffer = new byte[4096];

         while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
               bytes = output.toByteArray();
               break;
            }

            output.write(buffer, 0, read);
         }
      } catch (IOException e) {
         throw new SymeNoRuntimeException("Error reading file: " + this, e);
      } finally {
         // The stream is closed on success and on failure.
         ViewExposeUtils.closeQuietly(inputStream);
      }

      return bytes;
   }

   @Override
   public String toString() {
      return this.getPath();
   }
}
