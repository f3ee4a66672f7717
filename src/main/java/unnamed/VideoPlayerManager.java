package unnamed;

/**
 * The course video left unfinished, as the video service sees it: how far it was played and when,
 * and which video it was (the record kept by VideoQaManager).
 */
public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    /** Seconds played and when (epoch milliseconds). */
    public static class PlayProgressTime {
        private final int progress;
        private final long playDataTime;

        PlayProgressTime(int progress, long playDataTime) {
            this.progress = progress;
            this.playDataTime = playDataTime;
        }

        public int getProgress() {
            return progress;
        }

        public long getPlayDataTime() {
            return playDataTime;
        }
    }

    public PlayProgressTime getPlayProgressTime() {
        VideoQaManager.Record record = VideoQaManager.getInstance().getRecord();
        // With no record an empty one is read, so progress and time are 0 rather than failing.
        return new PlayProgressTime(record.getProgress(), record.getTime());
    }

    /** The id of the unfinished video, 0 when there is none. */
    public long getCachePlayResourcesID() {
        // 0 comes from the empty record VideoQaManager gives when nothing is saved.
        return VideoQaManager.getInstance().getRecord().getVideoId();
    }

    /** Forgets the unfinished video. */
    public void release() {
        // Also empties the answers cache and removes the stored record.
        VideoQaManager.getInstance().clear();
    }
}
