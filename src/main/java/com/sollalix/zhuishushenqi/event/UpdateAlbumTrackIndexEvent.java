/*
 * Event carrying an album id, a track index and a source string, all fixed at construction and
 * exposed through getters only.
 */
package com.sollalix.zhuishushenqi.event;

public class UpdateAlbumTrackIndexEvent {
    private long albumId;
    private int trackIndex;
    private String source;

    /**
     * The argument order puts source before trackIndex, unlike the field order; the types differ,
     * so swapped arguments fail to compile.
     */
    public UpdateAlbumTrackIndexEvent(long albumId, String source, int trackIndex) {
        this.albumId = albumId;
        this.trackIndex = trackIndex;
        this.source = source;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public String getSource() {
        return this.source;
    }

    public int getTrackIndex() {
        return this.trackIndex;
    }

    @Override
    public String toString() {
        // Builds, for example, UpdateAlbumTrackIndexEvent{albumId=7, trackIndex=2, source='abc'};
        // a null source prints as 'null' inside the quotes.
        StringBuilder builder = (new StringBuilder()).append("UpdateAlbumTrackIndexEvent{albumId=");
        builder.append(this.albumId);
        builder.append(", trackIndex=");
        builder.append(this.trackIndex);
        builder.append(", source=\'");
        builder.append(this.source);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }
}
