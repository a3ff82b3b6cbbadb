/*
 * Computes an animated int value over time in one of three modes: linear (0), ease-in-out (1) and
 * constant-deceleration fling (2). The factory methods set the mode, start records the clock, and
 * value, called once per frame, derives a position from the elapsed milliseconds, clamps it at the
 * target and caches it in current. After finish, elapsed returns the fixed time given to finish
 * instead of reading the clock.
 */
package unnamed;

public final class Tween {

    /**
     * mode selects the curve; duration is in milliseconds, the same unit as currentTimeMillis.
     */
    private int mode, from, to, duration;
    /**
     * endTime stays -1 until finish is called.
     */
    private long startTime, endTime = -1;
    private float velocity;
    private float deceleration;
    private int current;

    private Tween(int from, int to, int duration) {
        this.from = from;
        this.to = to;
        this.duration = duration;
        this.current = from;
    }

    /**
     * Duration is the time for the speed to fall to zero, |velocity| / deceleration; for example,
     * 0.8 at 0.0004 gives 2000.
     */
    private Tween(int from, float velocity, float deceleration) {
        this.from = from;
        this.velocity = velocity;
        this.deceleration = deceleration;
        this.duration = (int) (Math.abs(velocity) / deceleration);
    }

    public static Tween linear(int from, int to, int duration) {
        Tween tween = new Tween(from, to, duration);
        tween.mode = 0;
        return tween;
    }

    public static Tween easeInOut(int from, int to, int duration) {
        Tween tween = new Tween(from, to, duration);
        tween.mode = 1;
        return tween;
    }

    /**
     * The fling decelerates at a fixed 0.0004 per square millisecond.
     */
    public static Tween fling(int from, int to, float velocity, float deceleration) {
        Tween tween = new Tween(from, velocity, 0.0004F);
        tween.to = to;
        tween.mode = 2;
        return tween;
    }

    /**
     * Call before value so that elapsed counts from now.
     */
    public final void start() {
        this.startTime = System.currentTimeMillis();
    }

    private long elapsed() {
        if (this.endTime < 0L) {
            return System.currentTimeMillis() - this.startTime;
        }
        return this.endTime;
    }

    /**
     * If the last computed value had reached to, current is reset to from.
     */
    public final void finish(long time) {
        this.endTime = time;
        if (this.current == this.to) {
            this.current = this.from;
        }
    }

    /**
     * Reports done once elapsed exceeds duration or the last computed value equals to.
     */
    public final boolean isAtTarget() {
        if (this.endTime < 0L) {
            if (elapsed() <= this.duration && this.to != this.current) {
                return false;
            }
        } else if (elapsed() <= this.duration && this.to != this.current) {
            return false;
        }
        return true;
    }

    public final int value() {
        int result = this.current;
        // After finish, an end time earlier than startTime yields from.
        if (this.endTime > -1L && this.startTime > elapsed()) {
            result = this.from;
            return result;
        }
        switch (this.mode) {
            case 0:
            default: {
                if (isAtTarget()) {
                    result = this.to;
                } else {
                    // For example, from 0 to 200 over 400 ms at 100 ms gives 0 + 100/400 * 200 =
                    // 50; after finish, both t and k are measured from startTime.
                    float k = this.duration;
                    float t = (int) elapsed();
                    if (this.endTime > -1L) {
                        t -= (float) this.startTime;
                        k -= (float) this.startTime;
                    }
                    int diff = this.to - this.from;
                    result = (int) (this.from + t / k * diff);
                    // The clamp keeps a late frame from overshooting to.
                    if (this.to < this.from) {
                        result = Math.max(this.to, result);
                    } else {
                        result = Math.min(this.to, result);
                    }
                }
                break;
            }
            case 1: {
                if (isAtTarget()) {
                    result = this.to;
                } else {
                    float k = this.duration;
                    float t = (int) elapsed();
                    if (this.endTime > -1L) {
                        t -= (float) this.startTime;
                        k -= (float) this.startTime;
                    }
                    // The value speeds up over the first half and slows over the second, and f =
                    // diff / e² makes it reach diff at t = k. For example, 0 to 100 over 400 ms
                    // gives e = 200 and f = 0.0025; at t = 100 the value is 0.0025 * 100 * 100 / 2
                    // = 12, at t = 200 it is 50, and at t = 400 it is 100.
                    t = Math.min(t, k);
                    int diff = Math.abs(this.to - this.from);
                    float e = k / 2.0F;
                    float f = (float) diff / (e * e);
                    if (this.from < this.to) {
                        if (t > e) {
                            t = (-e * e + e * 2.0F * t - t * t / 2.0F);
                            result = this.from + (int) (t * f);
                        } else {
                            result = this.from + (int) (f * t * t / 2.0F);
                        }
                    } else {
                        // mirrored curve, measured from the end of the duration
                        float rest;
                        // At t = 0, rest equals k and the term equals diff, so the value starts at
                        // from and falls toward to.
                        if ((rest = k - t) > e) {
                            result = this.to + (int) (f * (-e * e + e * 2.0F * rest - rest * rest / 2.0F));
                        } else {
                            result = this.to + (int) (f * rest * rest / 2.0F);
                        }
                    }
                }
                break;
            }
            case 2: {
                // Travelled distance is |v|t - dt²/2, signed by velocity; for example, velocity
                // 0.8, deceleration 0.0004 and t = 1000 give 800 - 200 = 600, which is then
                // clamped so it does not pass to.
                int t = (int) elapsed();
                int v = (int) (Math.abs(this.velocity) * t - this.deceleration * ((float) t * (float) t / 2.0F));
                if (this.velocity < 0.0F) {
                    v = -v;
                }
                result = this.from + v;
                if (this.to > this.from) {
                    result = Math.min(result, this.to);
                } else {
                    result = Math.max(result, this.to);
                }
                break;
            }
        }
        // Cached so that isAtTarget and finish compare against the last value produced.
        this.current = result;
        return result;
    }
}
