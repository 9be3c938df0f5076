/*
 * Guess list fixed to the kind "2".
 */
package me.zalverel.module.user.myguess;

/** My guesses: 滚盘. */
public class RollingGuessFragment extends GuessListFragment {
    @Override
    protected String type() {
        return "2";
    }
}
