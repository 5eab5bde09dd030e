package app.checkout;

/** Receives the answer of a confirmation ("YES" or "NO"). */
public interface AnswerCallback {
    void onAnswer(String answer);
}
