// Stand-in for the maker's SAL MessageCollection (outside code): messages gathered during validation.
package com.atlassian.sal.api.message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageCollection
{
    private final List<Message> messages = new ArrayList<Message>();

    public void addMessage(final String key, final Serializable... arguments)
    {
        messages.add(new Message()
        {
            public String getKey()
            {
                return key;
            }

            public Serializable[] getArguments()
            {
                return arguments;
            }

            public String toString()
            {
                return key + java.util.Arrays.toString(arguments);
            }
        });
    }

    public boolean isEmpty()
    {
        return messages.isEmpty();
    }

    public List<Message> getMessages()
    {
        return Collections.unmodifiableList(messages);
    }
}
