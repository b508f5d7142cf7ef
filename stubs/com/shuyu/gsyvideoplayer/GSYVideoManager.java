/*
 * Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry serves. Video
 * decoding is not rebuilt: the manager only keeps the players that started, so that releaseAllVideos can
 * release them.
 */
package com.shuyu.gsyvideoplayer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GSYVideoManager {
    private static final Set<Player> PLAYERS = new LinkedHashSet<>();

    /** A player the manager can release: the app's StandardVideoPlayer. */
    public interface Player {
        void release();
    }

    /** Called by a player when it starts playing. */
    public static synchronized void add(Player player) {
        PLAYERS.add(player);
    }

    /** Releases every player that started, and forgets them. */
    public static void releaseAllVideos() {
        List<Player> players;
        synchronized (GSYVideoManager.class) {
            players = new ArrayList<>(PLAYERS);
            PLAYERS.clear();
        }
        for (Player player : players) {
            player.release();
        }
    }
}
