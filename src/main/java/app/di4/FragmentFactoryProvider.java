package app.di4;

import gn.a_2;

public class FragmentFactoryProvider implements a_2<Object> {

   public final AppComponent component;

   public FragmentFactoryProvider(AppComponent component) {
      this.component = component;
   }

   /**
    * Builds a new injector factory on every call; nothing is cached.
    */
   @Override
   public Object get() {
      return new AppComponent.FragmentInjectorFactory(component.self, null);
   }
}
