package models;

import io.realm.RealmObject;

/** A product of the order just placed that the customer is asked to review. */
public class ReviewCandidate extends RealmObject {
    public String productId;
}
