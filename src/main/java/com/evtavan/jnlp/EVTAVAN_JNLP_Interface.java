/*
 * Declares a single no-argument entry point, startJNLP, for implementing classes.
 */
package com.evtavan.jnlp;

public interface EVTAVAN_JNLP_Interface {
public void startJNLP();



}
