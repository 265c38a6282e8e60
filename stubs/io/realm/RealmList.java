// Stands in for Realm's RealmList: a to-many field of a model, a plain list in the Realm stand-in.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
