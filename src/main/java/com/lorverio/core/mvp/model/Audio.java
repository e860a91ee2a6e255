package com.lorverio.core.mvp.model;

import java.io.Serializable;

/**
 * Audio attachment of a Feed. The recording itself is named by the feed's audio_urls; this holds
 * nothing more yet. Serializable because Feed is.
 */
public class Audio implements Serializable {
}
