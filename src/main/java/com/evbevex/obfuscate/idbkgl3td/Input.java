package com.evbevex.obfuscate.idbkgl3td;

/**
 * One input of an and/or space: a space and whether it is taken as it is (true) or negated (false).
 * Equal by value, so SpaceList's intern cache can share one instance per (space, flag).
 */
class Input {
    final _ItemSpace space;
    final boolean flag;

    Input(_ItemSpace space, boolean flag) {
        this.space = space;
        this.flag = flag;
    }

    public boolean equals(Object o) {
        if (!(o instanceof Input))
            return false;
        Input i = (Input) o;
        return i.space.equals(space) && i.flag == flag;
    }

    public int hashCode() {
        return space.hashCode() * 2 + (flag ? 1 : 0);
    }

    public String toString() {
        return (flag ? "" : "!") + space;
    }
}
