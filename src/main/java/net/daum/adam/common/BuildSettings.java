/*
 * Holds one lazily created, process-wide instance whose mode decides whether the build counts as
 * debug, release or distribution. The three is-methods each compare that mode with one constant.
 */
package net.daum.adam.common;

/**
 * BuildSettings 클래스는 릴리즈 빌드와 그렇지 않은 경우에 따라 유동적으로 처리해야 하는 부분을 위해 존재한다.
 */
public final class BuildSettings {
    /**
     * Volatile, so a thread that reads this outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile BuildSettings instance = null;
    private int mode;
    
    private BuildSettings() {
        // Every instance starts in distribution mode, so isDistribution is true and the other two
        // are false.
        mode = MODE_DISTRIBUTION;
    }
    
    private static final int MODE_DEBUG = 0;
    private static final int MODE_RELEASE = 100;
    private static final int MODE_DISTRIBUTION = 200;
    
    public static BuildSettings getInstance() {
        // Double-checked locking: the unlocked check skips synchronization once the instance
        // exists, and the check inside the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized(BuildSettings.class) {
                if (instance == null) {
                    instance = new BuildSettings();
                }
            }
        }
        
        return instance;
    }
    
    public boolean isDebug() {
        return (mode == MODE_DEBUG);
    }
    
    public boolean isRelease() {
        return (mode == MODE_RELEASE);
    }
    public boolean isDistribution() {
        return (mode == MODE_DISTRIBUTION);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("build settings (");
        // The mode constants are distinct, so at most one branch matches; for example,
        // distribution mode gives "build settings (Distribution)".
        if (isDebug()) {
            builder.append("Debug)");
        } else if (isRelease()) {
            builder.append("Release)");
        } else if (isDistribution()) {
            builder.append("Distribution)");
        }
        return builder.toString();
    }
}
