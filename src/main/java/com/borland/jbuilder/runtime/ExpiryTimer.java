package com.borland.jbuilder.runtime;

class ExpiryTimer {

    private long startTime;
    private int duration;

    /**
     * Check the timer
     *
     * @return true if the timer has expired
     */
    public boolean done() {
        long now = System.currentTimeMillis();

        // if the clock went backwards, move the start back by one day
        if (now < startTime) {
            // 86400 * 1000 = 86,400,000 ms, which fits in an int. Each call that still sees now
            // earlier than startTime moves it back another day.
            startTime = startTime - (86400 * 1000);
        }

        // Strictly greater: with duration 0 the timer is done from the next millisecond on.
        return (now > (startTime + duration));
    }

    /**
     * Set the expiry length
     *
     * @param length The timer length in milliseconds.
     */
    public void setFor(int length) {
        duration = length;
    }

    /**
     * Restart the timer
     */
    public void reset() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Constructor
     *
     * @param duration The length of the timer which will be
     * started at this point.
     */
    ExpiryTimer(JspRunner runner, int duration) {
        this.duration = duration;
        reset();
    }

    /**
     * Constructor. To be called when the length must be set later
     */
    ExpiryTimer(JspRunner runner) {
        // Duration stays 0 until setFor; the clock starts here, and setFor does not restart it.
        this(null, 0);
    }
}
