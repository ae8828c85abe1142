/*
 * Lists seven modes of the bounty menu, from board to leaderboard.
 */
package org.test.bountys.menu;

public enum BountyMenuMode {
    BOARD,
    DETAILS,
    CREATE,
    CONFIRM,
    CLAIM,
    TRACK,
    LEADERBOARD
}
