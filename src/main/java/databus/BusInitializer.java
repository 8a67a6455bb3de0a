package databus;

import android.content.Context;

import com.vivo.vipc.consumer.api.ConsumerManager;
import com.vivo.vipc.producer.api.ProducerManager;

/**
 * Starts the two sides of the data bus once per process (the application checks and sets
 * initialized under this class's lock): the producer side that serves the app's data and the
 * consumer side that reads other apps' data.
 */
public final class BusInitializer {
    public static boolean initialized;

    public static void initProducers(Context context) {
        ProducerManager.getInstance(context);
    }

    public static void initConsumers(Context context) {
        ConsumerManager.getInstance(context);
    }
}
