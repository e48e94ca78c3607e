/*
 * Keeps a list of listeners per event type and calls them in priority order, highest first. A
 * listener is either an EventListener subclass or any object with a declared method annotated as
 * EventHandler for that type; the latter is wrapped in a MethodListener that calls the method by
 * reflection. Every public method locks on the dispatcher, so adds, removals and dispatches do not
 * interleave. Adding removes any earlier entry for the same object under that type first, so
 * re-adding replaces it. Events report eventTarget as their target: the dispatcher itself, or the
 * object passed to the second constructor.
 */
package strive.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher implements IEventDispatcher {
	
	private IEventDispatcher eventTarget;
	
	private HashMap<String, List<EventListener>> listenerMap;
	
	/**
	 * Higher priority first: for priorities 5 and 1, compare returns 1 - 5 = -4, so the priority-5
	 * listener goes ahead.
	 */
	private static Comparator<EventListener> listenerPriorityComparator = new Comparator<EventDispatcher.EventListener>() {
		
		@Override
		public int compare(EventListener o1, EventListener o2) {
			return o2.priority - o1.priority;
		}
	};
	
	public EventDispatcher() {
		
		this.eventTarget = this;
		this.listenerMap = new HashMap<String, List<EventListener>>();
	}
	
	public EventDispatcher(IEventDispatcher target) {
		
		this.eventTarget = target;
		this.listenerMap = new HashMap<String, List<EventListener>>();
	}

	@Override
	public boolean addEventListener(String type, Object listener) {
		
		synchronized(this) {
			
			// Removing first means the same object is never listed twice for one type.
			removeEventListener(type, listener);
			List<EventListener> listeners = listenerMap.get(type);
			if(listeners == null) {
				
				listeners = new CopyOnWriteArrayList<EventListener>();
				listenerMap.put(type, listeners);
			}
			boolean rc = false;
			if(listener instanceof EventListener) {
				
				listeners.add((EventListener) listener);
				rc = true;
			} else {
				// Relies on the list having been put in the map above, since addMethodListener
				// fetches it by type; if no matching method is found the empty list stays and
				// hasEventListener still reports false.
				rc = addMethodListener(type, listener);
			}
			// 按优先级从高到低重新排序
			if(listeners.size() > 1) {
				
				// Sorted in a copy and written back; the sort is stable, so equal priorities keep
				// their order of adding.
				List<EventListener> list = new ArrayList<EventListener>(listeners);
				Collections.sort(list, listenerPriorityComparator);
				listeners.clear();
				listeners.addAll(list);
			}
			
			return rc;
		}
	}

	@Override
	public boolean dispatchEvent(final Event event) {

		synchronized (this) {

			boolean rc = false;
			List<EventListener> listeners = listenerMap.get(event.getType());
			if (listeners != null) {
				
				// The target is set once before any listener runs, so every handler sees the same
				// target.
				event.setTarget(eventTarget);
				for (EventListener listener : listeners) {
					
					try {
						
						listener.handleEvent(event);
					} catch (IllegalArgumentException e) {
						
						// A listener registered directly threw it itself.
						if (!(listener instanceof MethodListener)) {
							throw e;
						}
						// 事件类型与处理方法的参数类型不符
						Class<?> eventClass = ((MethodListener) listener).method.getParameterTypes()[0];
						// Method.invoke throws IllegalArgumentException when the event does not
						// fit the handler's parameter; this reports it as a cast failure naming
						// both classes.
						throw new ClassCastException(event.getClass().getName()
								+ " cannot be cast to " + eventClass.getName());
					}
					rc = true;
					// A listener that stops propagation skips every lower-priority listener after
					// it; rc is already true.
					if (event.isStopPropagated()) {
						
						break;
					}
				}
			}
			
			return rc;
		}
	}

	@Override
	public boolean hasEventListener(String type) {

		synchronized (this) {

			List<EventListener> listeners = listenerMap.get(type);
			return listeners != null && !listeners.isEmpty();
		}
	}

	@Override
	public void removeEventListener(String type, Object listener) {

		synchronized (this) {

			List<EventListener> listeners = listenerMap.get(type);
			if (listeners != null) {
				
				// size is read once; this is safe because the loop breaks right after the only
				// removal.
				for(int i=0, size=listeners.size(); i<size; i++) {
					
					EventListener lisr = listeners.get(i);
					// 方法监听器按其调用对象匹配
					if(lisr instanceof MethodListener) {
						
						// Matches the same object, and removes at most one entry.
						if(((MethodListener) lisr).invoker == listener) {
						
							listeners.remove(i);
							break;
						}
					}
					else if(lisr == listener) {
						
						listeners.remove(i);
						break;
					}
				}
			}
		}
	}
	
	private boolean addMethodListener(String type, Object listener) {
		
		boolean rc = false;
		
		Method method = null;
		int priority = 0;
		
		// Only methods declared on the listener's own class are searched, not inherited ones; the
		// first annotated one-parameter method for this type is used, and the JVM does not fix the
		// order of that array.
		Method[] methods = listener.getClass().getDeclaredMethods();
		for(Method met : methods) {
			
			// Prints every declared method name to standard output on each registration.
			System.out.println(met.getName());
			EventHandler handler = met.getAnnotation(EventHandler.class);
			if(handler != null && handler.type().equals(type)) {
				
				@SuppressWarnings("rawtypes")
				Class[] eventClass = met.getParameterTypes();
				if(eventClass.length == 1) {
					
					method = met;
					priority = handler.priority();
					break;
				}
			}
		}
		
		if(method != null) {
			
			listenerMap.get(type).add(new MethodListener(listener, method, priority));
			rc = true;
		}
		
		return rc;
	}
	
	/**
	 * priority is read only when a listener is added, so it must be set before addEventListener to
	 * affect ordering.
	 */
	public static abstract class EventListener {
		
		public int priority = 0;
		
		public abstract void handleEvent(Event event);
	}
	
	private static class MethodListener extends EventListener {
		
		public Object invoker;
		public Method method;
		
		public MethodListener(Object invoker, Method method, int priority) {
			
			this.invoker = invoker;
			this.method = method;
			this.priority = priority;
		}

		@Override
		public void handleEvent(Event event) throws IllegalArgumentException {
			
			// Lets private handler methods be called.
			method.setAccessible(true);
			try {
				
				// Exceptions thrown inside the handler come back wrapped in
				// InvocationTargetException and are only printed, so dispatch goes on to the next
				// listener; IllegalArgumentException is not caught here and reaches dispatchEvent.
				method.invoke(invoker, event);
			} catch (IllegalAccessException e) {
				
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				
				e.printStackTrace();
			}
		}
	}
}
