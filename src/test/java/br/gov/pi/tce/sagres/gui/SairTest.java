/*
 * Checks that each way of leaving the main window ends the JVM with exit code 0 after the factory
 * is closed. It does so by running this class's main in a child JVM once per mode. The child
 * reports the factory's state from a shutdown hook, and the parent reads the child's merged output
 * and looks for "fabrica aberta: false".
 */
package br.gov.pi.tce.sagres.gui;

import static org.junit.Assert.assertEquals;

import br.gov.pi.tce.sagres.Ambiente;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** J2: each way of leaving closes the factory and ends the program, in a child JVM. */
public class SairTest {

    @Test
    public void toolbarMenuAndWindowCloseEachCloseTheFactoryAndExit() throws Exception {
        for (String modo : new String[] {"barra", "menu", "janela"}) {
            Process filho = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                    "-cp", System.getProperty("java.class.path"), SairTest.class.getName(), modo)
                    .redirectErrorStream(true).start();
            // readAllBytes blocks until the child closes its output, normally when it exits, so
            // the pipe never fills and stalls the child.
            String saida = new String(filho.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            filho.waitFor(60, TimeUnit.SECONDS);
            assertEquals(saida, 0, filho.exitValue());
            assertEquals(modo + saida, true, saida.contains("fabrica aberta: false"));
        }
    }

    // The child: logs in, reports the factory's state when the JVM ends, and leaves one way.
    public static void main(String[] args) throws Exception {
        MainWindow janela = Ambiente.entrar();
        Runtime.getRuntime().addShutdownHook(new Thread(
                () -> System.out.println("fabrica aberta: " + MainWindow.entityManagerFactory.isOpen())));
        Ambiente.naEdt(() -> {
            switch (args[0]) {
                case "barra":
                    // "barra" clicks the first JButton in the content pane.
                    Ambiente.componentes(janela.getContentPane(), javax.swing.JButton.class).get(0).doClick();
                    break;
                case "menu":
                    Ambiente.botao(janela.getJMenuBar(), "Sair do Sistema").doClick();
                    break;
                default:
                    janela.dispatchEvent(new WindowEvent(janela, WindowEvent.WINDOW_CLOSING));
            }
            return null;
        });
        // If the action does not end the JVM, the child exits with 3 after 30 seconds, and the
        // parent's assertion reports that code along with the output.
        Thread.sleep(30000);
        System.exit(3);
    }
}
