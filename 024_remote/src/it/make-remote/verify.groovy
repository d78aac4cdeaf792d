def greeter = new URLClassLoader([new File(basedir, 'target/classes').toURI().toURL()] as URL[]).loadClass('example.Greeter')
assert greeter.getMethod('greet', String).exceptionTypes == [java.rmi.RemoteException] as Class[]
assert greeter.getMethod('farewell', String).exceptionTypes == [java.rmi.RemoteException] as Class[]
assert greeter.getMethod('notPublished').exceptionTypes.length == 0
assert new File(basedir, 'build.log').text.contains('Made 1 method remote-able in:')
