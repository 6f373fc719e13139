/*
 * Holds a settings message with a name, label, int list and path, built on the shared BaseMessage
 * runtime. One default instance is made in the static block and registered, and builders, schema
 * info and the parser are handed out through dynamicMethod. Static setters change a given message
 * in place: setName records presence in bitField0_, and setKind appends to the int list.
 */
package ads.media;

public final class SettingsMessage extends BaseMessage implements MessageAccessor
{
    private static final SettingsMessage DEFAULT_INSTANCE;
    private String name_ = "";
    private String label_ = "";
    private IntSequence items_ = IntArraySequence.EMPTY;
    private String path_ = "";
    /**
     * Bit 1 marks that the name was set; only setName touches it here.
     */
    private  int bitField0_;
    private static final MessageParser PARSER = new SettingsMessageParser();

    static {
    
        SettingsMessage defaultInstance = new SettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        // Registering during class initialisation lets runtime lookups by class find the same
        // instance that getDefaultInstance returns.
        BaseMessage.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    public static SettingsMessageBuilder newBuilder() 
    {
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setName(SettingsMessage message, String name) 
    {
        // On a null name, getClass throws NullPointerException before the presence bit or the
        // field changes.
        name.getClass();
        message.bitField0_ |= 1;
        message.name_ = name;
    }

    public static void setKind(SettingsMessage message, int kind) 
    {
        IntSequence items = message.items_;

        // Copy the list before writing when it is not mutable.
        if (!((AbstractSequence) items).isMutable) 
        {
            message.items_ = BaseMessage.mutableCopy(items);
        }
        ((IntArraySequence) message.items_).add(kind);
      
    }

 
    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Answers the message runtime's requests, selected by operation number.
    @Override
    public final Object dynamicMethod(int operation, Object firstArg, Object secondArg) 
    {
        // The switch is shifted by one, so operation 1 maps to case 0; any operation outside 1 to
        // 7 gets null.
        switch(operation - 1) 
        {
                case 0:
                    return (byte)1;
                case 1:
                    return null;
                case 2:
                    Object[] objects = new Object[]{"", "", SettingsKind.VERIFIER, "", "", ""};
                    return new MessageSchemaInfo(DEFAULT_INSTANCE,"", objects);
                case 3:
                    return new SettingsMessage();
                case 4:
                    return new SettingsMessageBuilder(null);
                case 5:
                    return DEFAULT_INSTANCE;
                case 6:
                    return PARSER;
                default:
                    return null;
            
        }
       
    }

    
}
