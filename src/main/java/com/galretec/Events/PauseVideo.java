/*
 * Empty event class with no fields; only its type carries meaning.
 */
package com.galretec.Events;

public class PauseVideo {
}
