/* Stand-in for a Cloud Firestore internal (a_2): the result a merged continuation hands back once its task succeeded. */
package com.google.firebase.firestore;

public final class a_2 {
}
