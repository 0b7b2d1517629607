package com.evbevex.crucible.model;

/**
 * Someone a request runs for: a logged-in user, or {@link Anonymous#ANON}.
 */
public interface Principal {
    String getUserName();

    final class Anonymous implements Principal {
        public static final Anonymous ANON = new Anonymous();

        private Anonymous() {
        }

        public String getUserName() {
            return null;
        }

        public String toString() {
            return "anonymous";
        }
    }
}
