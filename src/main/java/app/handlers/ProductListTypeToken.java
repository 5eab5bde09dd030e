package app.handlers;

import java.util.ArrayList;

import typeref.GenericTypeHolder;

/**
 * Subclassing keeps ArrayList<model.Product> available at runtime despite generic type erasure.
 */
public class ProductListTypeToken extends GenericTypeHolder<ArrayList<model.Product>> {
}
