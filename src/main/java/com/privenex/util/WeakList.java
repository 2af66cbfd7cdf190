package com.privenex.util;

import java.lang.ref.WeakReference;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * List implementation which hold Object as a
 * WeakReference. Elements whose referents have been
 * released are dropped from the List when its size is queried.
 *
 * DO NOT USE remove(), removeAll() or retainAll()!!!
 *
 * @param <E>
 */
public class WeakList <E> extends AbstractList<E>{

	private ArrayList<WeakReference<E>> items = new ArrayList<WeakReference<E>>();

	public WeakList(){
		super();
	}

	public WeakList(Collection<E> collection){
		// addAll inserts each element at an advancing index, so the original order is kept. An
		// empty collection adds nothing.
		addAll(0, collection);
	}

	/**
	 * Insert an element into the list at the specified index.
	 *
	 * @param index
	 * 		Index at which the specified element is to be inserted.
	 * @param element
	 * 		Element to be inserted.
	 */
	@Override
	public void add(int index, E element) {
		// A null element is stored as a reference that already reads null, so the next size() call
		// drops it.
		items.add(index, new WeakReference<E>(element));
	}

	@Override
	public Iterator<E> iterator() {
		return new WeakListIterator();
	}

	@Override
	public int size() {
		removeReleased();
		return items.size();
	}

	/**
	 * Get the element with the given index.
	 *
	 * @param index
	 */
	@Override
	public E get(int index) {
		// Does no pruning, so an element released after the last size() call comes back as null.
		return items.get(index).get();
	}

	/**
	 * Remove all elements which have no references from the list.
	 */
	private void removeReleased(){
		// Runs on every size() call, including the one each new iterator makes. Pruning shifts the
		// indices of the elements that follow.
		Iterator<WeakReference<E>> it = items.iterator();
		while(it.hasNext()){
			WeakReference<E> weak = it.next();
			if(weak.get()==null){
				it.remove();
			}
		}

	}

	/**
	 * Iterator which implements
	 * the remove() method as throw UnsupportedOperationException.
	 *
	 *
	 */
	private class WeakListIterator implements Iterator<E>{

		/**
		 * Field initializers run when the iterator is created, so n is fixed at that point and
		 * elements added afterwards are not visited.
		 */
		private int n = size();
		private final ArrayList<WeakReference<E>> snapshot = new ArrayList<WeakReference<E>>(items);
		private int i = 0;

		public WeakListIterator(){
			super();
		}

		@Override
		public boolean hasNext() {
			return i<n;
		}

		@Override
		public E next() {
			return snapshot.get(i++).get();
		}

		/**
		 * DO NOT USE!!!	at All!
		 */
		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}



	}

}
