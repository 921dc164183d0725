package com.facebook.common.time;

import com.facebook.common.internal.DoNotStrip;
import com.facebook.infer.annotation.Nullsafe;

import java.util.concurrent.TimeUnit;

import javax.annotation.concurrent.ThreadSafe;

/**
 * A clock that represents monotonic wall-clock time in milliseconds.
 */
@ThreadSafe
@Nullsafe(Nullsafe.Mode.LOCAL)
public interface MonotonicClock {

  /**
   * Represents the absolute time in milliseconds. The clocks are allowed to drift. The previous
   * reported value is used when monotonicity guarantees are violated.
   *
   * <p>This value is monotonic and approximates the absolute time in milliseconds. The clock can
   * drift and be adjusted. When the system is adjusted the new values are guaranteed to be
   * monotonically larger than the previous results.
   *
   * @return a timestamp in ms
   */
  @DoNotStrip
  long now();

  /**
   * Represents the absolute time in nanoseconds. The clocks are allowed to drift. The previous
   * reported value is used when monotonicity guarantees are violated.
   *
   * <p>This value is monotonic and approximates the absolute time in nanoseconds.
   *
   * @return a timestamp in ms converted to ns
   */
  @DoNotStrip
  long nowNanos();

  /** Enforces monotonicity based on the clock provided. */
  final class MonotonicClockWrapper implements MonotonicClock {

    private final Clock provider;
    private long mLast;

    private MonotonicClockWrapper(Clock provider) {
      this.provider = provider;
      // Seeds the floor with the provider's time at construction, so no result is ever below it.
      mLast = provider.now();
    }

    /** The int argument is ignored. */
    public MonotonicClockWrapper(Clock clock, int unused) {
      this(clock);
    }

    @Override
    public synchronized long now() {
      // Returns the larger of the last result and the provider's reading, so a provider stepping
      // back (1000 then 990) yields 1000 again rather than going backwards.
      return mLast = Math.max(mLast, provider.now());
    }

    @Override
    public long nowNanos() {
      // Derived from milliseconds, so precision is whole ms: 1500 ms gives 1500000000 ns.
      return TimeUnit.MILLISECONDS.toNanos(now());
    }
  }
}
