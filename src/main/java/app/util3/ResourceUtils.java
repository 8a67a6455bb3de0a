/*
 * Static helpers that share one process-wide Random. They produce a signed float, clamp a float
 * into [0, 1], and read a raw Android resource into a String line by line.
 */
package app.util3;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public abstract class ResourceUtils {

    public static final Random random = new Random();

    /**
     * [ [-1.0 , 1.0) ]
     */
    public static float nextSignedFloat() {
        // nextFloat is in [0, 1), so doubling gives [0, 2) and subtracting 1 gives [-1, 1); for
        // example, 0.75 becomes 0.5.
        return random.nextFloat() * 2.0f - 1.0f;
    }

    public static float clamp01(final float value) {
        // A NaN input comes back as NaN, because both Math.min and Math.max return NaN when either
        // argument is NaN.
        return Math.max(0.0f, Math.min(1.0f, value));
    }

    public static String readRawResource(final int resId, final Context context) {
        final InputStream is = context.getResources().openRawResource(resId);
        final InputStreamReader isr = new InputStreamReader(is);
        final BufferedReader in = new BufferedReader( isr );
        final StringBuilder builder = new StringBuilder();
        String line;

        try {
            while( ( line = in.readLine() ) != null ) {
                // Each line gets a '\n' appended, so "\r\n" endings become '\n' and any non-empty
                // result ends with a newline.
                builder.append(line).append('\n');
            }

        } catch( final IOException e ) {
            // A read failure returns null rather than the partial text, and the finally block
            // still closes the reader.
            return null;
        } finally {
            try {
                in.close();
            } catch( final IOException e ) {
                // ignored
            }
        }

        return builder.toString();
    }

}
