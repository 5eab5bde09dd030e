/*
 * Calls onAnswer("YES") on the stored AnswerCallback when run, whatever kind it was built with;
 * the constructor stores the callback in either branch.
 */
package app.callback;

import app.checkout.AnswerCallback;

public final class ConfirmRunnable implements Runnable {
    public final AnswerCallback owner;
    public final int kind;

    @Override
    public final void run() {
        // All three branches make the same call, so kind does not change the answer.
        switch (this.kind) {
            case 0:
                AnswerCallback callback = this.owner;
                callback.onAnswer("YES");
                return;
            case 1:
                AnswerCallback callback2 = this.owner;
                callback2.onAnswer("YES");
                return;
            default:
                this.owner.onAnswer("YES");
                return;

        }
    }

    public ConfirmRunnable(AnswerCallback callback, int kind) {
        this.kind=kind;
        if(kind!=1){
        this.owner = callback;}
        else
        this.owner = callback;
    }
}
