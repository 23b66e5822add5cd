/*
 * Builds, once when the class loads, a shared ComponentRegistry that maps HandlerRegistry,
 * EventHandler and EventSource to their handler singletons, using the default registry's source.
 * Subclasses only supply an EventHandler through getHandler.
 */
package app.ads;

import java.util.HashMap;

import app.events.EventHandler;
import app.events.EventSource;
import app.registry.ComponentRegistry;
import app.registry.ComponentSource;

public abstract class HandlerRegistry {
   public static final ComponentRegistry registry;

   static {
      HashMap handlers = new HashMap();
      HashMap valueHandlers = new HashMap();
      ComponentSource source = ComponentRegistry.defaults.source;
      handlers.put(HandlerRegistry.class, HandlerAdapter.instance);
      valueHandlers.remove(HandlerRegistry.class);
      handlers.put(EventHandler.class, ServiceHandler.instance);
      valueHandlers.remove(EventHandler.class);
      handlers.put(EventSource.class, ReceiverHandler.instance);
      valueHandlers.remove(EventSource.class);
      // The registry receives fresh HashMap copies of both maps, not the local maps themselves.
      registry = new ComponentRegistry(new HashMap(handlers), new HashMap(valueHandlers), source);
   }

   public abstract EventHandler getHandler();
}
