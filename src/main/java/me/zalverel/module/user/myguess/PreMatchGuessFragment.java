/*
 * Guess list fixed to the kind "1".
 */
package me.zalverel.module.user.myguess;

/** My guesses: 赛前. */
public class PreMatchGuessFragment extends GuessListFragment {
    @Override
    protected String type() {
        return "1";
    }
}
