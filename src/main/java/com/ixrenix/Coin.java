/*
 * Holds a per-game-play coin value of zero as a shared constant.
 */
package com.ixrenix;

public class Coin {

    public final static  int per_game_play=0;

    public static void setCoin(int coin) {
    }
}
