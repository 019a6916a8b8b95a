package androidx.core.app;

import android.content.Intent;

/**
 * JobIntentService whose work items swallow the SecurityException / IllegalArgumentException that
 * JobParameters.completeWork throws when the job was already stopped by the system. It lives in
 * androidx.core.app because GenericWorkItem is package-private.
 */
public abstract class FixedJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            GenericWorkItem item = super.dequeueWork();
            return item == null ? null : new FixedWorkItem(item);
        } catch (SecurityException e) {
            return null;
        }
    }

    private static final class FixedWorkItem implements GenericWorkItem {
        private final GenericWorkItem item;

        FixedWorkItem(GenericWorkItem item) {
            this.item = item;
        }

        @Override
        public Intent getIntent() {
            return item.getIntent();
        }

        @Override
        public void complete() {
            try {
                item.complete();
            } catch (IllegalArgumentException | SecurityException e) {
                // the job is gone already
            }
        }
    }
}
