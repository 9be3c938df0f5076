/*
 * Guess list fixed to the kind "3".
 */
package me.zalverel.module.user.myguess;

/** My guesses: 串关. */
public class ParlayGuessFragment extends GuessListFragment {
    @Override
    protected String type() {
        return "3";
    }
}
