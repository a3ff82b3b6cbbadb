/*
 * Handles the replies to one upload request on behalf of an UploadTask, and tracks the request id,
 * a deadline and a retry count. Both callbacks first cancel the request's timeout, then return if
 * the task is cancelled or done, and otherwise record activity. After that they decide whether to
 * move to the next target, resend, report success, or pass an error code to the task.
 */
package unnamed;

final class ResponseHandler implements DataStore
{
        private int requestId;
        private long deadline;
        /**
         * Counts resends; both failure paths stop resending once this reaches 2.
         */
        private int retries;
        private final UploadTask handler;
        public ResponseHandler(final UploadTask task, final int requestId, final long deadline) {
            super();
            this.handler = task;
            this.retries = 0;
            this.requestId = requestId;
            this.deadline = deadline;
        }
        
        public final int getRequestId() {
            return this.requestId;
        }
        
        public final long getDeadline() {
            return this.deadline;
        }
        
        public final int getRetries() {
            return this.retries;
        }
        
        public final void incrementRetries() {
            ++this.retries;
        }
        
        public final void onEventReceived(final ResponsePacket response) {
            UploadTask.getTimeouts(this.handler).cancel(response.getRequestId());
            if (UploadTask.isCancelled(this.handler) || UploadTask.isDone(this.handler)) {
                return;
            }
            UploadTask.updateLastActivity();
            final MediaUploadRequest item;
            // A reply with no body does nothing beyond cancelling the timeout and recording
            // activity.
            if ((item = (MediaUploadRequest)response.getBody()) != null) {
                // A new-state reply on a task that has already started is error -109. On the first
                // such reply the task moves to the next target and fails with -105 if none remain,
                // and the task is marked started in either case.
                if (item.isNew()) {
                    if (UploadTask.hasStarted(this.handler)) {
                        this.handler.onError(-109);
                    }
                    else {
                        UploadTask.nextTarget(this.handler);
                        if (UploadTask.getTargetIndex(this.handler) >= UploadTask.getTargets(this.handler).size()) {
                            this.handler.onError(-105);
                        }
                    }
                    UploadTask.setStarted(this.handler, true);
                    return;
                }
                if (item.isFinished()) {
                    if (item.isFinished()) {
                        // Success needs a non-empty original URL; an empty one is error -105.
                        if (item.getOriginalUrl().length() > 0) {
                            this.handler.onSuccess(item.getOriginalUrl(), item.getThumbUrl());
                            return;
                        }
                        this.handler.onError(-105);
                    }
                    return;
                }
                // Any other state skips to the next target, and running past the last target is
                // error -105.
                UploadTask.nextTarget(this.handler);
                if (UploadTask.getTargetIndex(this.handler) < UploadTask.getTargets(this.handler).size()) {
                    return;
                }
                this.handler.onError(-105);
            }
        }
        
        public final void onEventFailed(final ResponsePacket response) {
        	UploadTask.getTimeouts(this.handler).cancel(response.getRequestId());
            if (UploadTask.isCancelled(this.handler) || UploadTask.isDone(this.handler)) {
                return;
            }
            UploadTask.updateLastActivity();
            final MediaUploadRequest item = (MediaUploadRequest)response.getBody();
            // Status -350 allows a single resend, because retries jumps straight to 2. For
            // example, retries 0 becomes 2 and the request is resent; a second -350 then gives
            // -112.
            if (response.getStatus() == -350) {
                if (this.retries < 2) {
                    this.retries = 2;
                    UploadTask.getScheduler(this.handler).schedule(this.requestId, 0);
                    UploadTask.sendCurrent(this.handler);
                    return;
                }
                this.handler.onError(-112);
                return;
            }
            if (item == null) {
                this.handler.onError(-105);
                return;
            }
            // Status 1 moves on to the next target instead of resending.
            if (response.getStatus() == 1) {
                UploadTask.nextTarget(this.handler);
                if (UploadTask.getTargetIndex(this.handler) >= UploadTask.getTargets(this.handler).size()) {
                    this.handler.onError(-105);
                }
                return;
            }
            // Other failures resend up to twice: retries goes 0 → 1 → 2, and the third failure is
            // error -110.
            if (this.retries < 2) {
                ++this.retries;
                UploadTask.getScheduler(this.handler).schedule(this.requestId, 0);
                UploadTask.sendCurrent(this.handler);
                return;
            }
            this.handler.onError(-110);
        }
    }
