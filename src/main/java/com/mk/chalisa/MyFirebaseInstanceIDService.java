/*
 * Subclasses the Firebase instance ID service without adding any members.
 */
package com.mk.chalisa;

import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * All behaviour is inherited from the base class, since no callbacks are overridden.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
