package welsatra.client;

import java.io.Serializable;

/**
 * Empty; WelsatraCallback.success casts the response body to this type.
 */
public class WelsatraResponse implements Serializable {
}
