/*
 * Calls onAnswer("YES") on the stored AnswerCallback when run; both switch branches make the same
 * call, so kind does not change the outcome.
 */
package app.callback;

import app.checkout.AnswerCallback;

public final class YesRunnable implements Runnable {
    public final AnswerCallback owner;
    public final int kind;

    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                this.owner.onAnswer("YES");
                return;
            default:
                this.owner.onAnswer("YES");
                return;

        }
    }

    public YesRunnable(AnswerCallback callback, int kind) {
        this.kind = kind;
        this.owner = callback;
    }
}
