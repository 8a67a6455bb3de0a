/*
 * Holds loosely typed message arguments and reuses instances through a static free list of at most
 * ten, linked by next. obtain pops the list head, or allocates a new instance when the list is
 * empty. recycle clears the fields and pushes the instance back if there is room; otherwise it
 * leaves the instance to the garbage collector. All pool state is read and written under
 * sPoolLock.
 */
package vipc.producer;

import java.io.Serializable;

public final class SomeArgs {
   public static final Object sPoolLock = new Object();
   public SomeArgs next;
   public boolean inPool;
   public static SomeArgs sPool;
   public static int sPoolSize;
   public Comparable arg1;
   public String arg2;
   public Object arg3;
   public Serializable arg4;
   public int argi1;
   public int argi2;
   public int argi3;

   public static SomeArgs obtain() {
      synchronized(sPoolLock) {
         if (sPoolSize <= 0) {
            return new SomeArgs();
         } else {
            SomeArgs args = sPool;
            sPool = args.next;
            args.next = null;
            args.inPool = false;
            --sPoolSize;
            return args;
         }
      }
   }

   public void recycle() {
      synchronized(this) {
      }

      synchronized(sPoolLock) {
         if (this.inPool) {
            // Recycling a pooled instance twice throws. An instance dropped because the pool was
            // full keeps inPool false, so a second recycle of it does not throw.
            throw new IllegalStateException("Already recycled.");
         } else {
            this.clear();
            // With ten instances already pooled, the cleared instance is not linked in.
            if (sPoolSize < 10) {
               this.next = sPool;
               this.inPool = true;
               sPool = this;
               ++sPoolSize;
            }
         }
      }
   }

   public void clear() {
      this.arg1 = null;
      this.arg2 = null;
      this.arg3 = null;
      this.arg4 = null;
      this.argi1 = 0;
      this.argi2 = 0;
      this.argi3 = 0;
   }

   @Override
   public String toString() {
      // arg5 to arg9 and argi4 to argi6 are printed as fixed null and 0, because the class has no
      // such fields.
      return "SomeArgs{arg1=" + this.arg1 + ", arg2=" + this.arg2 + ", arg3=" + this.arg3 + ", arg4=" + this.arg4 + ", arg5=" + null + ", arg6=" + null + ", arg7=" + null + ", arg8=" + null + ", arg9=" + null + ", argi1=" + this.argi1 + ", argi2=" + this.argi2 + ", argi3=" + this.argi3 + ", argi4=" + 0 + ", argi5=" + 0 + ", argi6=" + 0 + '}';
   }
}
